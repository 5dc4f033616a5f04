/*
 * Bundles an environment with its selector so invoking it reports that environment's selection.
 */
package app.environment

import com.lanrevan.taaalPro.data.network.model.ncs.EnvItem

class EnvSelectAction(
    private val selector: EnvSelectorView,
    private val env: EnvItem
): () -> Unit {
    override fun invoke() {
        selector.envSelected(env)
    }
}
