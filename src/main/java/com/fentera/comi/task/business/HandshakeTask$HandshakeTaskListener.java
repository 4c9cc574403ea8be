package com.fentera.comi.task.business;

public interface HandshakeTask$HandshakeTaskListener
{
    /**
     * statusCode is 499 or 498 as sent by runTask. result is null exactly when statusCode is 498.
     */
    void onResult(int statusCode, final HandshakeTask$HandshakeResult result);
}
