/*
 * Captures the Bean type for FootBarParser's Gson fromJson call.
 */
package com.pingan.luckydice.json;

import com.google.gson.reflect.TypeToken;
import com.pingan.luckydice.json.bean.Bean;

final class BeanTypeToken extends TypeToken<Bean>{
	
}
