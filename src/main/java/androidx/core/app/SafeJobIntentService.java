package androidx.core.app;

/**
 * A {@link JobIntentService} that does not crash when the system has already released the job
 * whose next work item is dequeued: the SecurityException thrown then ends the work instead.
 * It sits in androidx.core.app because dequeueWork() is package-private there.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
