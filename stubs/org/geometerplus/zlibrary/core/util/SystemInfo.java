// Stand-in for the FBReader text engine: the system description handed to a paint context. The
// plain-text engine needs nothing from it, so it has no members.
package org.geometerplus.zlibrary.core.util;

public interface SystemInfo {
}
