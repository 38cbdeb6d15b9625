package com.ralvidor.listener;

/**
 * The Model seldom needs to communicate with other entities.
 * However the ModelListener is provided to serve this function.
 * It is based upon the Observer pattern.
 *
 */
public interface ModelListener{
}
