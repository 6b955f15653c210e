/*
 * Runtime exception that renders a network path as readable text.
 */
package fr.obmezo.cristal.emeraude.n2s3.core.exceptions

import fr.obmezo.cristal.emeraude.n2s3.core.NetworkEntityPath

class UnknownPathException(val path:NetworkEntityPath) extends RuntimeException(
  s"""Unknown path "${path.local.foldLeft(
        if(path.actor == null) "" else s"${path.actor.path.name}:"
                            ){ (acc, curr) =>
    s"""$acc/${curr.toString}"""
  }
  }""""
) {
  /**
   * Sets a null actor, so the name prefix is dropped and local (1, 2) renders as "/1/2".
   */
  def this(local:Traversable[Any]) = this(NetworkEntityPath(null, local))

}
