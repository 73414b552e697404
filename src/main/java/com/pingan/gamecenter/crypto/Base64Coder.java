/*
 * Converts between bytes and standard Base64 text using two lookup tables built once at class
 * load. map1 turns a 6-bit value into its character, and map2 turns a character back into its
 * value, with -1 for characters outside the alphabet. decode counts and skips such characters, so
 * the CRLFs from encode's line-breaking mode pass through a round trip. encodeToString simply
 * wraps encode's char array in a String.
 */
package com.pingan.gamecenter.crypto;

/** 
 * Base64 encoder and decoder.
 */  
public class Base64Coder{  
	private static final String[] PADDINGS = {"", "=", "==", "==="};

	// Mapping table from 6-bit nibbles to Base64 characters.  
	private static final char[] map1 = new char[64];  
	static {  
		int i=0;  
		for (char c='A'; c<='Z'; c++) map1[i++] = c;  
		for (char c='a'; c<='z'; c++) map1[i++] = c;  
		for (char c='0'; c<='9'; c++) map1[i++] = c;  
		map1[i++] = '+';
		map1[i++] = '/';
	}  
	// Mapping table from Base64 characters to 6-bit nibbles.  
	private static final int[] map2 = new int[256];  
	static {  
		for (int i=0; i<map2.length; i++) map2[i] = -1;  
		// Filling every slot with -1 first is what lets decode recognise and skip characters
		// outside the alphabet.
		for (int i=0; i<64; i++) map2[map1[i]] = i;  
		// The padding character decodes as zero bits.
		map2['='] = 0;
	}  
	/**
	 * Encodes a byte array into a Base64 string.
	 * 
	 * @param s
	 *            the bytes to be encoded.
	 * @param insertLineBreaks
	 *            whether to insert a CRLF after every 76 characters.
	 * @return A String with the Base64 encoded data.
	 */
	public static final String encodeToString(byte[] s, boolean insertLineBreaks) {  
		return new String(encode(s, insertLineBreaks));
	}  
	/**
	 * Decodes a byte array from Base64 format.
	 * 
	 * @param src
	 *            a Base64 String to be decoded.
	 * @return An array containing the decoded data bytes, or <code>null</code>
	 *         if the number of Base64 characters is not a multiple of 4.
	 */
	public static final byte[] decode(String src) {  
        // Null and empty input both yield an empty array, never null.
        int length = (src != null ? src.length() : 0);
        if (length == 0) {
            return new byte[0];
        }  
        
        int nonBase64Chars = 0;  
        for (int i=0; i<length; i++) {
            if (map2[src.charAt(i)]<0) {
            	nonBase64Chars++;
            }
        }
        // Only alphabet characters and '=' count toward the multiple-of-4 check, so a 76-character
        // line followed by CRLF still passes.
        if ((length-nonBase64Chars)%4 != 0) {
            return null;
        }  
        // Count number of padding equal characters at end  
        int padding = 0;  
        // Walks back from the end over characters that map to 0 or less, counting only the '='
        // among them, and stops before index 0. For "TWE=" padding is 1.
        for (int i=length; i>1 && map2[src.charAt(--i)]<=0; ) {
        	if (src.charAt(i)=='=') padding++;
        }
        // Each character carries 6 bits, so 4 characters make 3 bytes. For "TWE=" this gives
        // 4*6>>3 = 3, minus 1 padding, so n = 2.
        int bytesWithoutPadings = (length-nonBase64Chars) * 6 >> 3;  
        int n = bytesWithoutPadings - padding;
        
        byte[] decoded = new byte[n];
        int srcIdx = 0;  // Index of current character.  
        int destIdx = 0;  // Index of current byte.  
        while (destIdx < n) {  
        	int data = 0; // Encoded data for 3 bytes.  
        	// Gathers four valid sextets into a 24-bit value, the first at bits 18-23. j-- retries
        	// the same slot after a skipped character.
        	for (int j=0; j<4; j++) {  
        		int tmp = map2[src.charAt(srcIdx++)];
        		if (tmp >= 0) {  // Skip characters that aren't in the tables.  
        			data |= tmp << (18-j*6);
        		} else {  
        			j--;  
        		}  
        	}  
        	decoded[destIdx++] = (byte)(data >> 16);
        	// The nested checks drop the trailing bytes that exist only because padding filled the
        	// final group.
        	if (destIdx < n) {
        		decoded[destIdx++] = (byte)(data >> 8);
        		if (destIdx < n) {
                	decoded[destIdx++] = (byte)data;
                }  
        	}  
        }
        return decoded;  
    }  
	/**
	 * Encodes a byte array into Base 64 format, optionally breaking the output into lines of 76 characters.
	 *
	 * @param in an array containing the data bytes to be encoded.
	 * @param insertLineBreaks whether to insert a CRLF after every 76 characters.
	 * @return A character array containing the Base64 encoded data.
	 */
	public static final char[] encode(byte[] in, boolean insertLineBreaks) {
	    int length = (in != null ? in.length : 0);
		if (length == 0) {
			return new char[0];
		}
		int numberTriplet = length/3;
		int bytesWithoutPadings = numberTriplet * 3;  
		int remainder = length - bytesWithoutPadings;
		// Four characters per started triplet. For example, 5 bytes give ((5-1)/3+1)<<2 = 8. With
		// line breaks, 57 bytes give 76 characters and no CRLF, while 58 bytes give 80 characters
		// plus (80-1)/76 = 1 CRLF pair.
		int charsWithoutPadings = ((length-1)/3+1) << 2;
		int charsWithPadings = charsWithoutPadings + (insertLineBreaks ? (charsWithoutPadings-1)/76 << 1 : 0);
		char[] out = new char[charsWithPadings];
		
		// lendLineBreak counts down 19 groups of 4 characters, which gives 76 characters per line.
		int i=0, index=0, lendLineBreak = 19;
		for (; i<bytesWithoutPadings; ) {
			int byte1 = (in[i++]&0xff)<<16;
			int byte2 = (in[i++]&0xff)<<8;
			int byte3 = in[i++]&0xff;
			int mixed = byte1 | byte2 | byte3;
			out[index++] = map1[(mixed>>>18) & 0x3f];
			out[index++] = map1[(mixed>>>12) & 0x3f];
			out[index++] = map1[(mixed>>>6) & 0x3f];
			out[index++] = map1[mixed & 0x3f];
			
			// The index check stops a CRLF from being written after the final full group. With 57
			// bytes, index reaches 76, and 76 < 74 is false.
			if (insertLineBreaks && --lendLineBreak == 0 && index < charsWithPadings-2) {
				out[index++] = '\r';
				out[index++] = '\n';
				lendLineBreak = 19;
			}
		}
		
		if (remainder > 0) {
			// The one or two leftover bytes are shifted into an 18-bit value that is split into
			// three sextets, and mixed>>12 needs no mask because nothing sits above bit 17. One
			// leftover byte gives two characters plus "==", and two give three characters plus
			// "=".
			int byte1 = (in[i++]&0xff)<<10;
			int byte2 = (remainder == 2) ? (in[i]&0xff)<<2 : 0;
			int mixed = byte1 | byte2;
			out[index++] = map1[mixed>>12];
			out[index++] = map1[(mixed>>>6) & 0x3f];
			out[index++] = remainder == 2 ? map1[mixed & 0x3f] : '=';
			out[index++] = '=';
		} 
		return out;  
	}
}
