/*
 * Receives an IxroRioEvent and prints its toString form to standard output.
 */
package com.ixrorio.advice.monitor;

import com.ixrorio.advice.event.IxroRioEvent;

public class EventTestResultListener 
{
	public void emitted( IxroRioEvent newEvent )
	{
		System.out.println(newEvent.toString());
	}
}
