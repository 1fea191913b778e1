/*
 * Dispatcher callback for ShopScreen2 that routes replies by TaskSlot.type: 10099 to postBuyResult
 * and 13001 to postGemUpdate.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ShopMessageHandler implements ResultCallback
{
	/**
	 * The screen that receives both reply kinds; set once in the constructor.
	 */
	final ShopScreen2 owner;

	ShopMessageHandler(ShopScreen2 _owner)
	{
		owner=_owner;
	}

	@Override
	public final void onResultReady(TaskSlot taskSlot)
	{
		try
		{
			// Codes other than the two handled here are ignored.
			switch(taskSlot.type)
			{
				case 10099:
					owner.postBuyResult(taskSlot);
					return;
				case 13001:
					owner.postGemUpdate(taskSlot);
					return;
				default:
					return;
			}
		}
		catch(Exception e)
		{
			// Any exception from a handler is printed and swallowed, so the callback always
			// returns normally.
			e.printStackTrace();
		}
	}
}
