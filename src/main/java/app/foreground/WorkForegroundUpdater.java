/*
 * Queues a foreground request on the task executor and returns a future straight away. The
 * background task looks up the work spec by id and refuses one that is missing or finished.
 * Otherwise it tells the processor to start foreground work and starts the service intent built
 * for the same id and parameters. Failures, including that refusal, go to the future rather than
 * to the caller.
 */
package app.foreground;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.UUID;

import app.concurrent.ListenableFuture;
import app.data.WorkSpecDao;
import app.executor.TaskExecutor;
import app.processor.Processor;
import app.work.ForegroundUpdater;
import app.work.Logger;
import app.work.WorkSpec;
import app.work.WorkerParameters;

/*
 * Moves running work to the foreground: hands it to the processor and
 * starts the foreground service, unless the work has already finished.
 */
public class WorkForegroundUpdater implements ForegroundUpdater {

    private static final String TAG = Logger.makeTag("WMFgUpdater");
    private final TaskExecutor taskExecutor;
    final Processor processor;
    final WorkSpecDao workSpecDao;

    public WorkForegroundUpdater(
            WorkDatabase workDatabase,
            Processor processor,
            TaskExecutor workTaskExecutor) {
        this.processor = processor;
        this.taskExecutor = workTaskExecutor;
        workSpecDao = workDatabase.B();
    }

    @Override
    public ListenableFuture setForeground(
            final Context context,
            final UUID id,
            final WorkerParameters parameters) {
        final SettableFuture<Void> future = SettableFuture.t();
        taskExecutor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A cancelled future skips the lookup and the service start, but the
                            // task still goes on to future.p(null).
                            if (!future.isCancelled()) {
                                String workSpecId = id.toString();
                                WorkSpec workSpec = workSpecDao.getWorkSpec(workSpecId);
                                // Null means no spec is stored for this id; both cases throw and
                                // end in the catch below.
                                if (workSpec == null || workSpec.isFinished()) {
                                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before"
                                            + " a ListenableWorker signals completion of work by"
                                            + " returning an instance of Result.");
                                }
                                // The processor is told first; the service intent is then built
                                // and started with the same spec id string and parameters.
                                processor.startForeground(workSpecId, parameters);
                                Intent intent = SystemForegroundDispatcher.b(context, workSpecId, parameters);
                                context.startService(intent);
                            }
                            future.p(null);
                        } catch (Throwable throwable) {
                            // Any Throwable from the steps above, including the
                            // IllegalStateException, is handed to future.q instead of escaping the
                            // executor thread.
                            future.q(throwable);
                        }
                    }
                });
        return future;
    }
}
