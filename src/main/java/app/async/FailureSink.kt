package app.async

/** Receives a failure passed on through GatewayHandler kind 2. */
fun interface FailureSink {
    fun fail(error: Throwable)
}
