/*
 * Stand-in for the Cardboard SDK's Viewport (served by no registry here). The app reads nothing
 * from it.
 */
package com.google.vrtoolkit.cardboard;

public class Viewport {
}
