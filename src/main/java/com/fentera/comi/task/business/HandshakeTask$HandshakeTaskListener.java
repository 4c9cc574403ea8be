package com.fentera.comi.task.business;

public interface HandshakeTask$HandshakeTaskListener
{
    /**
     * result is 499 or 498 as sent by runTask. res is null exactly when result is 498.
     */
    void onResult(int result, final HandshakeTask$HandshakeResult res);
}
