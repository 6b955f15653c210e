package fr.obmezo.cristal.emeraude.n2s3.core.actors

import fr.obmezo.cristal.emeraude.n2s3.support.actors.Message

/**
 * Acknowledgement of a message.
 */
case object Done extends Message
