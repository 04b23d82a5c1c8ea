/*
 * Holds one record of string fields that all start empty; each constructor fills only its own
 * subset and leaves the rest empty, and the four-argument form also copies its arguments into r1
 * to r4.
 */
package belnolix.com.nextcricketscoring.admin.models

class Model_class_two {
    @JvmField var ID = ""
    var email = ""
    var phone = ""
    var message = ""
    var TeamID = ""
    @JvmField var name = ""
    @JvmField var groupID = ""
    var teamImage = ""
    var r1 = ""
    var r2 = ""
    var r3 = ""
    var r4 = ""
    var images = ""
    fun getName() = name
    fun getGroupID() = groupID
    fun getID() = ID

    /**
     * Only images is set, so getName(), getGroupID() and getID() return empty.
     */
    constructor(images: String) {
        this.images = images
    }

    constructor(ID: String, name: String) {
        this.ID = ID
        this.name = name
    }

    constructor(ID: String, name: String, groupID: String) {
        this.ID = ID
        this.name = name
        this.groupID = groupID
    }

    /**
     * Sets TeamID rather than ID, so getID() returns empty here; for example ("7", "Lions", "A",
     * "x.png") gives r1 "7" and r4 "x.png".
     */
    constructor(TeamID: String, name: String, groupID: String, teamImage: String) {
        this.TeamID = TeamID
        this.name = name
        this.groupID = groupID
        this.teamImage = teamImage
        r1 = TeamID
        r2 = name
        r3 = groupID
        r4 = teamImage
    }

    constructor(ID: String, name: String, email: String, phone: String, message: String) {
        this.ID = ID
        this.name = name
        this.email = email
        this.phone = phone
        this.message = message
    }

}
