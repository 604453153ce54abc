/*
 * Receives the outcome of an HTTP request, either the response text or an error text.
 */
package app.http;

public interface HttpCallback
{
    void onHttpComplete(String response);

    void onHttpError(String error);
}
