/*
 * Checked exception for decoding failures; it carries only an optional message and no extra state.
 */
package com.pingan.jkframe.androidpay;

public class AndPayDecoderException extends Exception
{
    private static final long serialVersionUID = 1L;

    public AndPayDecoderException()
    {
        super();
    }

    public AndPayDecoderException( String message )
    {
        super( message );
    }

}
