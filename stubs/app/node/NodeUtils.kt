// Stand-in (Compose UI library internal): DelegatableNode.requireOwner, the host view that owns a node.
package app.node

import app.gateway.FocusGroupNode

object NodeUtils {
    fun requireOwner(node: FocusGroupNode): Any = node.owner
}
