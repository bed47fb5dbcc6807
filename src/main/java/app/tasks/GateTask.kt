package app.tasks

import android.content.Context
import app.cctv.stream.ProxyGate

/** Background start-up task; kind 2 starts the local gateway on the files dir (where mishitong.txt is copied). */
class GateTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 2) throw IllegalArgumentException("GateTask kind $kind")
        ProxyGate.start(context.filesDir.absolutePath)
    }
}
