/*
 * Wraps an HttpWorker so its execute() runs on whatever thread runs this Runnable.
 */
package app.http;

class HttpWorkerRunnable implements Runnable {
    final HttpWorker worker;

    HttpWorkerRunnable(HttpWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.execute();
    }
}
