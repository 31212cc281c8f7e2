/*
 * Stand-in for the installer builder's PrimitiveWrapper (a host program that is not served by any
 * registry). Scripts hand their result through it; objects pass unchanged.
 */
package com.install4j.runtime.util;

public class PrimitiveWrapper {
    public static Object wrap(Object value) {
        return value;
    }
}
