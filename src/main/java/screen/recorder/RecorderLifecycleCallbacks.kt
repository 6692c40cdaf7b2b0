package screen.recorder

import android.app.Activity
import android.app.Application
import android.os.Bundle

class RecorderLifecycleCallbacks(
        val app: Application,
        private val config: RecorderConfig
) : Application.ActivityLifecycleCallbacks {

    val recorder = Recorder(app, config)

    private var activeCount = 0

    /**
     * True until the first target activity resumes or pauses: the construction count stands for
     * that activity, whose resume may come before or after these callbacks are registered.
     */
    private var firstTargetPending = true

    /**
     * Recording starts at construction, and this counts as one active activity.
     */
    init {
        registerCallbacks()
        recorder.start()
        activeCount ++
    }

    private fun registerCallbacks() {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        if (isTargetActivity(activity)) {
            if (firstTargetPending) firstTargetPending = false else activeCount ++
            recorder.output.attach(activity.window)
            if (!recorder.started) {
                recorder.start()
            }
        }
    }

    private fun isTargetActivity(activity: Activity) = config.targets.any { it.isInstance(activity) }

    /**
     * Balances the increment made on resume. Non-target activities never change the count.
     */
    override fun onActivityPaused(activity: Activity) {
        if (isTargetActivity(activity)) {
            firstTargetPending = false
            activeCount --
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Destroying any activity, target or not, ends recording once the count is zero or below.
     * Callbacks are then unregistered, so later resumes won't restart it.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activeCount <= 0) {
            recorder.stop()
            recorder.releaseRecorder()
            app.unregisterActivityLifecycleCallbacks(this)
        }
    }

}
