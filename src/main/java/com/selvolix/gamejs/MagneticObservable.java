/*
 * Public setChanged lets a later notifyObservers reach the registered observers.
 */
package com.selvolix.gamejs;

import java.util.Observable;

class MagneticObservable extends Observable {

    public void setAzimuth() {
        setChanged();
    }
}
