/*
 * Checked exception that wraps an AndPayResult built from a response code and message. Every
 * constructor leads to the last one, which takes the exception message from that result. The
 * result must not be null, because its message is read first.
 */
package com.pingan.jkframe.androidpay;

public class AndPayException extends Exception
{

    AndPayResult mResult;

    public AndPayException()
    {
        // The no-argument form gives response 0 and an empty message.
        this( 0, "" );
    }

    public AndPayException( int response, String message )
    {
        this( new AndPayResult( response, message ) );
    }

    public AndPayException( int response, String message, Exception e )
    {
        this( new AndPayResult( response, message ), e );
    }

    public AndPayException( AndPayResult r )
    {
        this( r, null );
    }

    public AndPayException( AndPayResult r, Exception e )
    {
        super( r.getMessage(), e );
        mResult = r;
    }

    public AndPayResult getResult()
    {
        return mResult;
    }

}
