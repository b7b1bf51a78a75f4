/*
 * A semaphore with a single permit, so one holder at a time.
 */
package com.valririx.android.apichequeoki;

import java.util.concurrent.Semaphore;

class SemaphoreApi extends Semaphore {

    public SemaphoreApi() {
        super(1);
    }
}
