/*
 * Declares an empty final class with no fields or methods.
 */
package com.vallalia.catchanimals.arcade;

public final class ArcadeStub
{
}
