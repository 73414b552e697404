/*
 * Describes an API failure through a message. The three shared constants mark failures the client
 * raises itself: unreadable JSON, a server error or failed response construction, and failed body
 * decryption. Other implementations can be read from error bodies by Gson.
 */
package com.pingan.jkframe.api;

import java.io.Serializable;

public interface ApiError extends Serializable {
	
	ApiGsonError GSON_ERROR = new ApiError.ApiGsonError();
	ApiInternalError INTERNAL_ERROR = new ApiError.ApiInternalError();
	ApiDecryptionError DECRYPTION_ERROR = new ApiError.ApiDecryptionError();
	
	final class ApiInternalError implements ApiError {

		private static final long serialVersionUID = 1L;

		@Override
		public String getErrorMessage() {
			return "server internal error.";
		}
		
	}
	
	final class ApiGsonError implements ApiError {

		private static final long serialVersionUID = 1L;

		@Override
		public String getErrorMessage() {
			return "json format error.";
		}
		
	}
	
	final class ApiDecryptionError implements ApiError {

		private static final long serialVersionUID = 1L;

		@Override
		public String getErrorMessage() {
			return "server decryption error.";
		}
		
	}
	
	
	String getErrorMessage();
}
