package com.pingan.gamecenter.serialization;

import com.pingan.jkframe.json.ResponseGson;

/**
 * The SDK's Gson: the framework's response Gson, whose Response subclasses are picked by _TYPE.
 */
public class GsonProvider extends ResponseGson {
}
