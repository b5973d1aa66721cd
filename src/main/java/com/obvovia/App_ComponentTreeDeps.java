/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.obvovia;

public final class App_ComponentTreeDeps {
}
