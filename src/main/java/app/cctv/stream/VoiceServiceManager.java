/*
 * Static start-up tasks for an external voice service and a bundled data file.
 * registerWithVoiceService sends a start intent naming this app's package to the voice package and
 * logs the outcome. copyMishitongFile copies an asset into app storage when no non-empty copy
 * exists. startGate starts one background daemon thread per process, guarded by the static
 * registered flag.
 */
package app.cctv.stream;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.tasks.GateTask;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceServiceManager {
    public static final VoiceServiceManager instance = new VoiceServiceManager();
    public static final VoiceServiceManager gateInstance = new VoiceServiceManager();
    public static final VoiceServiceManager copyInstance = new VoiceServiceManager();
    public static volatile boolean copied = false;
    public static volatile boolean registered = false;

    public static void registerWithVoiceService(Context context) {
        Object registration;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Intent intent = new Intent("com.peasun.aispeech.action.app.register");
            intent.setPackage("com.peasun.aispeech");
            intent.putExtra("package_name", context.getPackageName());
            intent.putExtra("category", 4L);
            // From API 26 a background app has to start the service with startForegroundService;
            // below that the plain startService call is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper.startForegroundCompat(context, intent);
            } else {
                context.startService(intent);
            }
            registration = Log.d("XingheVoice", "已向夏杰语音注册换台能力");
        } catch (Throwable th) {
            // Any error, including one from starting the service, becomes a Result failure value
            // instead of propagating. The check that follows logs a warning with its message when
            // one is present.
            registration = ResultKt.createFailure(th);
        }
        Throwable failure = P3.l_2.a(registration);
        if (failure != null) {
            Log.w("XingheVoice", "夏杰语音注册失败: " + failure.getMessage());
        }
    }

    // Copies the bundled asset into the files directory unless a non-empty copy exists.
    public static void copyMishitongFile(Context context) {
        try {
            File file = new File(context.getFilesDir(), "mishitong.txt");
            // A zero-length file counts as missing and is overwritten; any non-empty file is kept
            // as it is.
            if (file.exists() && file.length() != 0L) {
                return;
            }
            InputStream stream = context.getAssets().open("mishitong.txt");
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    Intrinsics.checkNotNull(stream);
                    P2.t_2.x(stream, outputStream, 8192);
                } catch (Throwable th) {
                    P2.G_2.y(outputStream, th);
                    // Removing the partly written file matters because otherwise the length check
                    // above would treat a non-empty partial copy as finished and never retry.
                    file.delete();
                    throw th;
                }
                P2.G_2.y(outputStream, null);
            } catch (Throwable th) {
                P2.G_2.y(stream, th);
                throw th;
            }
            P2.G_2.y(stream, null);
        } catch (Throwable th) {
            // Failures are caught here; a failed copy is deleted, so a later call copies again.
            ResultKt.createFailure(th);
        }
    }

    public final void startGate(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Lock-free fast path for later calls. This class only ever sets registered to true, so
        // once it is set every call returns here.
        if (registered) {
            return;
        }
        synchronized (VoiceServiceManager.class) {
            // Checked again under the class lock, as the flag is static, so two racing callers on
            // any instances start one thread.
            if (registered) {
                return;
            }
            registered = true;
            Thread thread = new Thread(new GateTask(context, 2));
            thread.setName("xinghe-gate");
            // As a daemon, the thread does not keep the JVM alive by itself.
            thread.setDaemon(true);
            thread.start();
        }
    }
}
