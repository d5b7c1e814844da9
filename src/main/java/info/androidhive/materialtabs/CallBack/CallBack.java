/*
 * Declares the one hook the async posts use to deliver the raw reply.
 */
package info.androidhive.materialtabs.CallBack;

public interface CallBack {

    public void fetchresponse(String response);

}
