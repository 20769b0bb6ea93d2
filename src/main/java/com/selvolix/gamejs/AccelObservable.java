/*
 * Exposes setChanged so a following notifyObservers reaches the observers.
 */
package com.selvolix.gamejs;

import java.util.Observable;

class AccelObservable extends Observable {

    public void setAccel() {
        setChanged();
    }
}
