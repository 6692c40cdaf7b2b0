/*
 * Subclass of FileProvider that adds no members and behaves exactly like it.
 */
package com.selnenix.loyalty;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
