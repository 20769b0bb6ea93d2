/*
 * Public setChanged lets the next notifyObservers call actually notify the observers.
 */
package com.selvolix.gamejs;

import java.util.Observable;

class GyroObservable extends Observable {

    public void setGyro() {
        setChanged();
    }

}
