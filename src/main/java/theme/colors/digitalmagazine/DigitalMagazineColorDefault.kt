/*
 * Supplies an all-null digital magazine color set, which LocalDigitalMagazineColor uses before any
 * provider sets colors.
 */
package theme.colors.digitalmagazine

internal class DigitalMagazineColorDefault : () -> ModuleStyleDigitalMagazineItem {

    override fun invoke(): ModuleStyleDigitalMagazineItem = ModuleStyleDigitalMagazineItem(
        null, null, null
    )

    companion object {
        val Default = DigitalMagazineColorDefault()
    }

}
