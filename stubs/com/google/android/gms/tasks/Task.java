// Stand-in for Google Play services' Task (not served here): complete when made, it calls listeners as soon as they are added.
package com.google.android.gms.tasks;

public class Task<T> {

    private final boolean successful;
    private final T result;

    private Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<T>(true, result);
    }

    public static <T> Task<T> forFailure() {
        return new Task<T>(false, null);
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (successful) {
            listener.onSuccess(result);
        }
        return this;
    }

}
