/*
 * Adds nothing to ClassNamesProvider, so implementing it means implementing getClassNamesArray
 * alone.
 */
package com.mivorio.dev623607.app758321;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
