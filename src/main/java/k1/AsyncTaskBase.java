package k1;

import android.os.Handler;
import android.os.Looper;

/**
 * A small background task: execute runs doInBackground on a new thread and hands its result to
 * onPostExecute on the main thread.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Result result = doInBackground(params);
            mainHandler.post(() -> onPostExecute(result));
        }).start();
    }
}
