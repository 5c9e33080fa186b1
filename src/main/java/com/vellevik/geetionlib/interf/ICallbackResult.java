package com.vellevik.geetionlib.interf;

/**
 * Receives the outcome of a background job (e.g. the download service's progress and result).
 */
public interface ICallbackResult {

    /**
     * The type of o changes with the job, so a receiver checks it before casting.
     */
    void OnBackResult(Object o);
}
