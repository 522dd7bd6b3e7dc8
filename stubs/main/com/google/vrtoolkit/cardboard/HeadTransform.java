/*
 * Stand-in for the Cardboard SDK's HeadTransform (served by no registry here). There is no head
 * tracker here, and the app reads nothing from it.
 */
package com.google.vrtoolkit.cardboard;

public class HeadTransform {
}
