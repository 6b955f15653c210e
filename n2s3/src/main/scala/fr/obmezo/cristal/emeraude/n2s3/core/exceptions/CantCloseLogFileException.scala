/*
 * Wraps a message string in a case class extending LoggingException.
 */
package fr.obmezo.cristal.emeraude.n2s3.core.exceptions

case class CantCloseLogFileException(msg: String) extends LoggingException
