// Stand-in for the maker's wire-protocol library (com.xiaobai.protocol, on no registry):
// marker for beans whose field names must stay as they are, because Gson writes them on the wire.
package com.xiaobai.protocol;

public interface NotConfusedField {
}
