/*
 * Holds the one DbManager instance, built when this class initialises.
 */
package com.torrovia.doorbellphone.residence;

class DbManagerHolder {
    static final DbManager instance = new DbManager();

}
