/*
 * Empty model class that declares no fields, constructors or methods.
 */
package com.evretec.nonvegjokes.model;

public class LatestJokes {
}
