/*
 * Supplies Gson the generic list type for parsing FbLongModel config entries.
 */
package splash;

import com.cytara.trotjms.data.model.FbLongModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class LongListType extends TypeToken<List<? extends FbLongModel>> {
    LongListType() {
    }
}
