/*
 * Runtime exception that keeps a message and a network path, and renders both in its text.
 */
package fr.obmezo.cristal.emeraude.n2s3.core.exceptions

import fr.obmezo.cristal.emeraude.n2s3.core.NetworkEntityPath
import fr.obmezo.cristal.emeraude.n2s3.support.actors.Message

class UnknownDestinationException(
  val message: Message,
  val path:NetworkEntityPath
) extends RuntimeException(
  s"""Unknown path "${path.local.foldLeft(
        if (path.actor == null) "" else s"${path.actor.path.name}:"
                            ){ (acc, curr) =>
    s"""$acc/${curr.toString}"""
  }
  }" with message $message"""

) {

}
