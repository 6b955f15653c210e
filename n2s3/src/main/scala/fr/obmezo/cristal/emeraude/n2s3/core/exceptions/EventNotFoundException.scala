/*
 * Runtime exception that keeps an event and a class, and names the event's class and that class in
 * its message.
 */
package fr.obmezo.cristal.emeraude.n2s3.core.exceptions

import fr.obmezo.cristal.emeraude.n2s3.core.event.Event

class EventNotFoundException(val event:Event[_], val subclass: Class[_]) extends RuntimeException(s"""Event "${event.getClass}" can't be found in $subclass""") {

}
