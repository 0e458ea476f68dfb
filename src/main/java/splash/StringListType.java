/*
 * Supplies Gson the generic list type for parsing FbStringModel config entries.
 */
package splash;

import com.cytara.trotjms.data.model.FbStringModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListType extends TypeToken<List<? extends FbStringModel>> {
    StringListType() {
    }
}
