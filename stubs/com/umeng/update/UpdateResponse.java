// Stand-in for the Umeng update SDK's UpdateResponse (com.umeng.update, on no registry): the
// offered version; the stand-in never offers one, and no caller reads its fields.
package com.umeng.update;

public class UpdateResponse {
}
