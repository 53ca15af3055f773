/*
 * Accepts any file whose name ends in .class, plus directories when constructed with true; &&
 * binds tighter than ||.
 */
package ads.insert;

import java.io.File;
import java.io.FileFilter;

final class ClassFileFilter implements FileFilter {
    final boolean acceptDirectories;

    ClassFileFilter(boolean acceptDirectories) {
        this.acceptDirectories = acceptDirectories;
    }

    @Override
    public boolean accept(File file) {
        return this.acceptDirectories && file.isDirectory() || file.getName().endsWith(".class");
    }
}
