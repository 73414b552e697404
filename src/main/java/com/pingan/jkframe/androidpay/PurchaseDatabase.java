/*
 * Stores purchases in one SQLite table whose rows are keyed by a unique order id. Each row holds
 * the purchase serialized to JSON by Gson and a consume flag of 0 or 1. The public methods wrap
 * the private row operations in one transaction per batch, and the readers filter on the flag and
 * rebuild purchases from the stored JSON. Every method reaches the database through the static
 * instance that getInstance creates.
 */
package com.pingan.jkframe.androidpay;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "info.db";

	private static final int DATABASE_VERSION = 1;

	private String tableName = "info";
	private String idColumn = "_id";
	private String orderIdColumn = "order_id";
	private String consumeFlagColumn = "consume_flag";// 消耗状态：0表示未消耗，1表示已消耗
	private String purchaseInfoColumn = "purchase_info";

	private static PurchaseDatabase instance = null;

	/**
	 * Serializes nulls and leaves HTML characters unescaped, so the stored JSON keeps each field
	 * as it is, nulls included.
	 */
	private com.google.gson.Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().serializeNulls()
			.create();

	private PurchaseDatabase( Context context )
	{
		super( context, DATABASE_NAME, null, DATABASE_VERSION );
	}

	/**
	 * 获取数据库实例
	 */
	public static PurchaseDatabase getInstance( Context context )
	{
		// Later calls return the first instance and ignore their own context argument.
		if ( instance == null )
		{
			instance = new PurchaseDatabase( context );
		}
		return instance;
	}

	/**
	 * 创建数据表
	 */
	@Override
	public void onCreate( SQLiteDatabase db )
	{
		// order_id is UNIQUE, so insertPurchase checks for an existing row before inserting.
		// consume_flag defaults to '0', which marks new rows as unconsumed.
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + "("
				+ idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ orderIdColumn + " VARCHAR(100) NOT NULL UNIQUE,"
				+ consumeFlagColumn + " char(1) NOT NULL DEFAULT '0',"
				+ purchaseInfoColumn + " VARCHAR(1000) NOT NULL)";
		db.execSQL( sql );
	}

	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
	{
	}

	// **********************包括消耗未消耗两个状态*************************//

	/**
	 * 保存订单信息
	 */
	public void addPurchase( AndPayPurchase purchaseInfo )
	{
		List<AndPayPurchase> list = new ArrayList<AndPayPurchase>();
		list.add( purchaseInfo );
		addPurchases( list );
	}

	/**
	 * 保存订单信息
	 */
	public void addPurchases( List<AndPayPurchase> purchaseInfos )
	{
		SQLiteDatabase db = instance.getWritableDatabase();
		// All inserts share one transaction. If any insert throws, the exception is only printed
		// and setTransactionSuccessful is skipped. endTransaction then rolls back the whole batch,
		// and the caller sees no error.
		db.beginTransaction();
		try
		{
			for ( AndPayPurchase info : purchaseInfos )
			{
				insertPurchase( db, info );
			}
			db.setTransactionSuccessful();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();
		}
	}

	// **********************包括消耗未消耗两个状态*************************//

	// **********************返回未消耗可消耗的数据*************************//

	/**
	 * 返回未消耗可消耗的数据
	 */
	public List<AndPayPurchase> getUnconsumedPurchases()
	{
		SQLiteDatabase db = instance.getWritableDatabase();
		// Returns an empty list when no row has flag 0. The stored JSON is Gson's form of the
		// object, not the original purchase JSON, so purchases are rebuilt by Gson reflection and
		// not by the parsing constructor.
		Cursor cursor = db.rawQuery( "SELECT " + purchaseInfoColumn + " FROM "
				+ tableName + " WHERE " + consumeFlagColumn + " = 0", null );
		List<AndPayPurchase> list = new ArrayList<AndPayPurchase>();
		while ( cursor.moveToNext() )
		{
			String json = cursor.getString( cursor
					.getColumnIndex( purchaseInfoColumn ) );
			list.add( gson.fromJson( json, AndPayPurchase.class ) );
		}
		cursor.close();
		return list;
	}

	/**
	 * 标记为已消费
	 */
	public void consumePurchase( AndPayPurchase purchase )
	{
		List<AndPayPurchase> mList = new ArrayList<AndPayPurchase>();
		mList.add( purchase );
		consumePurchases( mList );
	}

	/**
	 * 批量标记为已消费
	 */
	public void consumePurchases( List<AndPayPurchase> purchaseInfos )
	{
		SQLiteDatabase db = instance.getWritableDatabase();
		// Uses the same all-or-nothing transaction as addPurchases. A purchase whose order id has
		// no row updates nothing and raises no error.
		db.beginTransaction();
		try
		{
			for ( AndPayPurchase info : purchaseInfos )
			{
				markPurchaseConsumed( db, info );
			}
			db.setTransactionSuccessful();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();
		}
	}

	// **********************返回未消耗可消耗的数据*************************//

	// **********************返回已经消耗的数据*************************//

	/**
	 * 返回已经消耗的数据
	 */
	public List<AndPayPurchase> getConsumedPurchases()
	{
		SQLiteDatabase db = instance.getWritableDatabase();
		// Same as getUnconsumedPurchases, but it selects rows whose flag is 1.
		Cursor cursor = db.rawQuery( "SELECT " + purchaseInfoColumn + " FROM "
				+ tableName + " WHERE " + consumeFlagColumn + " = 1", null );
		List<AndPayPurchase> list = new ArrayList<AndPayPurchase>();
		while ( cursor.moveToNext() )
		{
			String json = cursor.getString( cursor
					.getColumnIndex( purchaseInfoColumn ) );
			list.add( gson.fromJson( json, AndPayPurchase.class ) );
		}
		cursor.close();
		return list;
	}

	/**
	 * 根据订单ID批量删除订单信息
	 */
	public void removePurchases( List<String> orderIds )
	{
		SQLiteDatabase db = instance.getWritableDatabase();
		// Deletes the rows for the given order ids in one transaction. Ids that match no row are
		// ignored.
		db.beginTransaction();
		try
		{
			for ( String orderid : orderIds )
			{
				deletePurchaseByOrderId( db, orderid );
			}
			db.setTransactionSuccessful();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			db.endTransaction();
		}
	}

	// **********************返回已经消耗的数据*************************//

	/**
	 * 订单保存至数据库
	 */
	private synchronized void insertPurchase( SQLiteDatabase db,
			AndPayPurchase purchaseInfo )
	{
		// A row already present for this order id is left unchanged, consume flag included, so
		// adding a consumed purchase again does not mark it unconsumed.
		if ( !hasPurchase( purchaseInfo ) )// 订单不存在记录
		{
			String sql = "INSERT INTO " + tableName + "(" + orderIdColumn + ","
					+ purchaseInfoColumn + ") VALUES (?,?)";
			// Writes only the order id and the JSON, so consume_flag takes its default of '0'.
			db.execSQL( sql,
					new Object[] { purchaseInfo.getOrderId(),
							gson.toJson( purchaseInfo ) } );
		}
	}

	/**
	 * 根据订单ID删除支付订单信息
	 */
	private synchronized void deletePurchaseByOrderId( SQLiteDatabase db,
			String orderId )
	{
		String sql = "DELETE FROM " + tableName + " WHERE " + orderIdColumn
				+ "=?";
		db.execSQL( sql, new Object[] { orderId } );
	}

	/**
	 * 标记订单已经消耗则更新已经消耗标志位字段(0表示未消耗，1表示已消耗)
	 */
	private synchronized void markPurchaseConsumed( SQLiteDatabase db,
			AndPayPurchase purchaseInfo )
	{
		String sql = "UPDATE " + tableName + " SET " + consumeFlagColumn
				+ " = 1 WHERE " + orderIdColumn + "=?";
		// Looks up the row by order id alone. Other fields of the passed purchase are not
		// compared.
		db.execSQL( sql, new Object[] { purchaseInfo.getOrderId() } );
	}

	/**
	 * 根据订单判断订单是否存在
	 */
	private boolean hasPurchase( AndPayPurchase purchaseInfo )
	{
		// Runs through the instance's own database handle, not the db passed to insertPurchase.
		Cursor cursor = instance.getWritableDatabase().rawQuery(
				"SELECT " + idColumn + " FROM " + tableName + " WHERE "
						+ orderIdColumn + "=?",
				new String[] { purchaseInfo.getOrderId() } );
		// Because order_id is UNIQUE, the count is 0 or 1, and a count of 1 means the row exists.
		boolean result = (cursor.getCount() == 1);
		cursor.close();
		return result;
	}
}
