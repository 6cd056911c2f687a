// Stand-in for the maker's GPK/APK installer library (com.xiaobai.libs.base.install, on no
// registry): the manifest.xml of a .gpk package. No caller reads its fields, so it holds none.
package com.xiaobai.libs.base.install;

public class MManifest {
}
