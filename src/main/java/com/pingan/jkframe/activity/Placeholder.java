/*
 * Declares an empty package-private class with no members of its own.
 */
package com.pingan.jkframe.activity;

class Placeholder {
}
