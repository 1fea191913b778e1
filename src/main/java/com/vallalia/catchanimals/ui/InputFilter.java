/*
 * accepts takes no character, so a filter decides only from its own state.
 */
package com.vallalia.catchanimals.ui;

/**
 * Optional filter of a CustomTextField: while set, a character is kept only if accepts() is true.
 */
interface InputFilter {
   boolean accepts();
}
